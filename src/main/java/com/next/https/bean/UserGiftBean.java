/*
 * Declares an empty type with no fields, constructors or methods.
 */
package com.next.https.bean;

public class UserGiftBean {
}
