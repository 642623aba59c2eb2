// Stand-in for libcontacts' ContactBean (the vendor contacts library's data class, not served by any registry).
package com.mivavio.libcontacts.bean;

import java.util.List;

/**
 * One contact: a name and the phone numbers under it.
 */
public class ContactBean {
    private String name;
    private List<String> phoneList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(List<String> phoneList) {
        this.phoneList = phoneList;
    }

    /**
     * The first number, or "" when there is none.
     */
    public String getPhone() {
        return phoneList == null || phoneList.isEmpty() ? "" : phoneList.get(0);
    }
}
