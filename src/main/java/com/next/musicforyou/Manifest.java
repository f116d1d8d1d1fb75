/*
 * Holds two custom permission name strings as constants for code to reference.
 */
package com.next.musicforyou;

public final class Manifest {
    public static final class permission {
        public static final String MESSAGE = "com.next.mesh.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.next.mesh.permission.MIPUSH_RECEIVE";
    }
}
