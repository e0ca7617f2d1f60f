/*
 * Carries a current coin count and a list of ListBean options; each option holds a price, an added
 * bonus, a product id and a selection flag.
 */
package com.study.talkcompute.bean;

import java.util.List;

public class ReChargeBean {

    private int curCoin;
    private List<ListBean> list;

    public int getCurCoin() {
        return curCoin;
    }

    public void setCurCoin(int curCoin) {
        this.curCoin = curCoin;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * The nested type is static, so options can be created without an enclosing ReChargeBean
     * instance.
     */
    public static class ListBean {
        private int price;
        /**
         * addBonus is a long while price is an int, so bonus values beyond the int range fit but
         * price values do not.
         */
        private long addBonus;
        /**
         * productId is typed Object, so callers must check or cast its runtime type before using
         * it.
         */
        private Object productId;
        private boolean isSelect;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public long getAddBonus() {
            return addBonus;
        }

        public void setAddBonus(long addBonus) {
            this.addBonus = addBonus;
        }

        public Object getProductId() {
            return productId;
        }

        public void setProductId(Object productId) {
            this.productId = productId;
        }
    }
}
