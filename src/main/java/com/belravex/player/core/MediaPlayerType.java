package com.belravex.player.core;

public enum MediaPlayerType {
	INSTANCE_SYS, INSTANCE_B_CYBER, INSTANCE_FFPLAY, INSTANCE_SOHU
}
