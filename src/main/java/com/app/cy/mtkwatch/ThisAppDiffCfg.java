package com.app.cy.mtkwatch;

/**
 * Settings that differ between builds of this app.
 */
public class ThisAppDiffCfg {
    public static class Other {
        /**
         * Folder under DCIM where the camera remote saves its photos.
         */
        public static String getCameraSaveDirName() {
            return "MtkWatch";
        }
    }
}
