package com.quadarix.middleware;

/**
 * 中间件数据库的配置（Core.init 的参数，可为 null）
 */
public class DbConfig {
}
