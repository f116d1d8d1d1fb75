// Stands in for the EasyNavigitionBar library (not served here): the selected tab icon's animation.
package com.next.easynavigition.constant;

public enum Anim {
    ZoomIn
}
