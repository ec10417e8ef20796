package com.jh.live.storeenter.dto.entity;

/**
 * Reply of the street list call: the common success fields.
 */
public class ResStreetInfo extends ReqResultBase {
}
