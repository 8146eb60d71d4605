package com.quadarix.middleware.util;

import com.quadarix.middleware.TerminalInfo;

public class TerminalInfoImpl implements TerminalInfo {
	@Override
	public String getMobileInfo() {
		return MobileInfo.getMobileInfo();
	}
}
