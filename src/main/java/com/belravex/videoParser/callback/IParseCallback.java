package com.belravex.videoParser.callback;

import com.belravex.videoParser.result.ParsedResultInfo;

public interface IParseCallback {
	enum ParseType { PARSE_OK, PARSE_FAILED }

	enum ErrorType { ERROR_PARSER_NOERROR, ERROR_PARSER_LUA, ERROR_PARSER_LUANOTREADY, ERROR_PARSER_NOVALIDLUAVM }

	void onParseEvent(ParseType result, ErrorType errorCode, ParsedResultInfo info, String originalUrl);
}
