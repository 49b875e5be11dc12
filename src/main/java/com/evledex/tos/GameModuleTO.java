package com.evledex.tos;

public class GameModuleTO {

}
