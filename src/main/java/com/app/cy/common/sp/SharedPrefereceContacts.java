/*
 * Stores the ContactBean list under "cfg_contacts_list". clear writes null there, and read passes
 * the element class to getObject and casts the result to a raw List.
 */
package com.app.cy.common.sp;

import com.mivavio.libcontacts.bean.ContactBean;

import java.util.List;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

public class SharedPrefereceContacts {
    public static void save(List<ContactBean> list){
        SaveObjectUtils.setObject("cfg_contacts_list", list);
    }
    public static void clear(){
        SharedPrefereceContacts.save(null);
    }
    public static List<ContactBean> read(){
        List<ContactBean> list = (List)SaveObjectUtils.getObject("cfg_contacts_list", ContactBean.class);
        return list;
    }
}
