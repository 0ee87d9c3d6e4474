/*
 * Filter categories: each CategoryBean is one filter row identified by code and holds a list of
 * ChailDTO options. An option can itself hold a nested ChailDTO list, so the type is recursive.
 */
package com.albeto.base.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.List;

/**
 * 筛选分类：code 为 type、area、year 或 sort，chail 为该行的选项
 */
public class CategoryBean {
    private String code;//分类行编码
    private List<ChailDTO> chail;//选项

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<ChailDTO> getChail() {
        return chail;
    }

    public void setChail(List<ChailDTO> chail) {
        this.chail = chail;
    }

    /**
     * 筛选选项，可直接作为 CommonTabLayout 的标签；类型选项的 chail 为它的标签
     */
    public static class ChailDTO implements CustomTabEntity {
        private String code;//选项编码，"" 为全部
        private String categoryName;//选项名称
        private List<ChailDTO> chail;//子选项

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public List<ChailDTO> getChail() {
            return chail;
        }

        public void setChail(List<ChailDTO> chail) {
            this.chail = chail;
        }

        @Override
        public String getTabTitle() {
            return categoryName;
        }

        @Override
        public int getTabSelectedIcon() {
            // Both icon getters return 0, which is not a valid resource id.
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }
}
