package com.belravex.player.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

public class PlayerUtil {

	public static class MachineSpecs {
		public boolean hasArmV7 = false;
		public boolean hasNeon = false;
		public boolean hasArmV6 = false;
		public boolean hasMips = false;
		public boolean hasX86 = false;
	}

	/** The CPU's family and features, from the ABIs and /proc/cpuinfo. */
	public static MachineSpecs getMachineInfo() {
		MachineSpecs specs = new MachineSpecs();
		String cpuinfo = "";
		try {
			BufferedReader br = new BufferedReader(new FileReader("/proc/cpuinfo"));
			for (String line; (line = br.readLine()) != null; ) {
				cpuinfo += line.toLowerCase() + "\n";
			}
			br.close();
		} catch (Exception e) {
		}
		for (String abi : Build.SUPPORTED_ABIS) {
			specs.hasArmV7 |= abi.startsWith("armeabi-v7a") || abi.startsWith("arm64");
			specs.hasArmV6 |= abi.startsWith("armeabi");
			specs.hasMips |= abi.startsWith("mips");
			specs.hasX86 |= abi.startsWith("x86");
		}
		specs.hasNeon = specs.hasArmV7 && (cpuinfo.contains("neon") || cpuinfo.contains("asimd"));
		return specs;
	}
}
