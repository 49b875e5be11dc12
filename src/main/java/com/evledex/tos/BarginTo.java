package com.evledex.tos;

public class BarginTo {

}
