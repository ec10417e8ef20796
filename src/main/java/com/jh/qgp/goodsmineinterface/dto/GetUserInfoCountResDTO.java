package com.jh.qgp.goodsmineinterface.dto;

/**
 * The signed-in user's order counts, from the goods-mine component.
 */
public class GetUserInfoCountResDTO {
}
