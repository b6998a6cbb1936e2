/*
 * Empty serializable type with no fields or methods, so its instances carry no data.
 */
package com.fenvonex.c2c.ui.homepage.mine.bean;

import java.io.Serializable;

public class AppraiseModel implements Serializable {
}
