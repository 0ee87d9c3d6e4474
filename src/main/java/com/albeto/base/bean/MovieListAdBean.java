/*
 * Adds nothing to BaseItemBean; instances differ from other list items only by their class.
 */
package com.albeto.base.bean;

import com.albeto.base.recycler.BaseItemBean;

public class MovieListAdBean extends BaseItemBean {
}
