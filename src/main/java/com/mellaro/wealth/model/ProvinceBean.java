/*
 * Holds one province's name and the names of its cities.
 */
package com.mellaro.wealth.model;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * 省份及其城市，由 assets/province.json 解析而来
 */
public class ProvinceBean implements IPickerViewData {
    private String name;
    private List<String> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getCity() {
        return city;
    }

    public void setCity(List<String> city) {
        this.city = city;
    }

    /**
     * The picker library asks each item for its label through this method, so the province name is
     * what its row shows.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
