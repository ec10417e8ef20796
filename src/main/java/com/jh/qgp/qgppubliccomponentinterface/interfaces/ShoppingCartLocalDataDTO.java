package com.jh.qgp.qgppubliccomponentinterface.interfaces;

/** A goods kept in the local shopping cart. */
public class ShoppingCartLocalDataDTO {
}
