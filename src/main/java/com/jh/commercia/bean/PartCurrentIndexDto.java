package com.jh.commercia.bean;

/**
 * The part a news fragment currently shows.
 */
public class PartCurrentIndexDto {
}
