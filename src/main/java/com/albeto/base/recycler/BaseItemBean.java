/*
 * Holds an int itemType, 0 until set, for subclasses placed in multi-type lists.
 */
package com.albeto.base.recycler;

/**
 * 多类型列表条目基类
 */
public class BaseItemBean {
    private int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
