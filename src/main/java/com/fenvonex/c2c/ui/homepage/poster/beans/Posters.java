/*
 * Empty Serializable type with no fields or methods.
 */
package com.fenvonex.c2c.ui.homepage.poster.beans;

import java.io.Serializable;

public class Posters implements Serializable {

}
