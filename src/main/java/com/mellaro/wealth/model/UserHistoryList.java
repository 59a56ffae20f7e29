/*
 * Holds one list of SearchUser entries, stored and returned by reference, without copying.
 */
package com.mellaro.wealth.model;

import java.util.List;

public class UserHistoryList {
    private List<SearchUser> array;

    public List<SearchUser> getArray() {
        return array;
    }

    public void setArray(List<SearchUser> array) {
        this.array = array;
    }
}
