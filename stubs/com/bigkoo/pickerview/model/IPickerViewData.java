package com.bigkoo.pickerview.model;

/**
 * Stand-in for the pickerview library (not served by any registry): an item that gives the
 * text an OptionsPickerView shows for it.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
