package com.evledex.tos;

public class GiftChannelTO {

}
