package com.quadarix.modules.entity;

/** 上传入口 */
public class UploadEntry {
}
