package com.next.https.bean;

/**
 * Shop categories, each with its sub-categories: shaped as AllClassificationBean.
 */
public class GoodsCategoryBean extends AllClassificationBean {
}
