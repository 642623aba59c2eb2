/*
 * Binder interface in the shape of an AIDL stub that declares no methods; the keep-alive services
 * return it from onBind. Stub registers itself under DESCRIPTOR, so asInterface returns the local
 * object for a binder in the same process and wraps a remote binder in Proxy otherwise; a null
 * binder gives null.
 */
package com.app.cy.mtkwatch.keepAlive.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface KeepAliveConnection extends IInterface {
   abstract class Stub extends Binder implements KeepAliveConnection {
      public Stub() {
         this.attachInterface(this, DESCRIPTOR);
      }
      private static final String DESCRIPTOR = "com.app.cy.mtkwatch.keepAlive.service.KeepAliveConnection";

      public static KeepAliveConnection asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            return iInterface != null && iInterface instanceof KeepAliveConnection ? (KeepAliveConnection) iInterface : new KeepAliveConnection.Stub.Proxy(binder);
         }
      }
      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         switch (code) {
            // Only the standard descriptor query is answered here; every other code falls through
            // to Binder's default handling.
            case INTERFACE_TRANSACTION: {
               reply.writeString(DESCRIPTOR);
               return true;
            }
            default:
               return super.onTransact(code, data, reply, flags);
         }
      }
      @Override
      public IBinder asBinder() {
         return this;
      }
      private static class Proxy implements KeepAliveConnection {
         private IBinder mRemote;
         Proxy(IBinder iBinder) {
            this.mRemote = iBinder;
         }
         @Override
         public IBinder asBinder() {
            return this.mRemote;
         }
         public String getInterfaceDescriptor() {
            return DESCRIPTOR;
         }
      }
   }
}
