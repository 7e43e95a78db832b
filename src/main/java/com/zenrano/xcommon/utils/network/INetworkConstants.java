package com.zenrano.xcommon.utils.network;

public interface INetworkConstants {

	int CONNECT_TIMEOUT_MS	 = 30000;			// 30 secondes
	int READ_TIMEOUT_MS	 = 300000; 				// five minutes
	int LONG_READ_TIMEOUT_MS	 = 3600000; 		// one hour
}
