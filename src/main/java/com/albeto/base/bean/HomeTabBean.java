/*
 * Home tab list: typeList holds one TypeListDTO per tab, and each pairs a display name with its
 * code.
 */
package com.albeto.base.bean;

import java.util.List;

/**
 * 首页分类标签
 */
public class HomeTabBean {
    private List<TypeListDTO> typeList;//首页分类

    public List<TypeListDTO> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<TypeListDTO> typeList) {
        this.typeList = typeList;
    }

    /**
     * Static nested, so the JSON converter can create it without an outer HomeTabBean; fields
     * missing from the response stay null.
     */
    public static class TypeListDTO {
        private String categoryName;//分类名称
        private String code;//分类编码

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
