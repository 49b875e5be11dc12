package com.evledex.tos;

/**
 * 充值列表
 *
 */
public class ChargeListTo {
}
