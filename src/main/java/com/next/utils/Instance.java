/*
 * Holds a single shared Gson with default settings, created at class load.
 */
package com.next.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class Instance {

    public static Gson gson = new GsonBuilder().create();

}
