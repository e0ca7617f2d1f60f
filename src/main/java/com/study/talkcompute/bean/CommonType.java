/*
 * Stores one choice row; the constructors fill different subsets of the fields, and anything a
 * constructor does not take stays at its default until a setter is called.
 */
package com.study.talkcompute.bean;

/**
 * A row of a fixed choice list built on the client (menus, grades, pay types): name and id, with
 * an optional price, type, image and selection flag.
 */
public class CommonType {
    private String name;
    /**
     * The id is a String, not a number, so rows can carry ids of any form and callers compare them
     * with equals.
     */
    private String id;
    private String price;
    private String type;
    /**
     * resId stays 0 when neither a constructor nor setResId gave one.
     */
    private int resId;
    private boolean select;

    public CommonType() {
    }

    public CommonType(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public CommonType(String name, String id, boolean select) {
        this.name = name;
        this.id = id;
        this.select = select;
    }

    public CommonType(String name, String id, int resId) {
        this.name = name;
        this.id = id;
        this.resId = resId;
    }

    /**
     * This constructor takes a price and type but no id, so getId returns null for rows built with
     * it.
     */
    public CommonType(String name, String price, String type, int resId, boolean select) {
        this.name = name;
        this.price = price;
        this.type = type;
        this.resId = resId;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
