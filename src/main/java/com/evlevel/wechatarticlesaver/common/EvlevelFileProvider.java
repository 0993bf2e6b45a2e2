/*
 * Subclasses FileProvider without changes, inheriting all of its content-provider behavior.
 */
package com.evlevel.wechatarticlesaver.common;

import androidx.core.content.FileProvider;

public class EvlevelFileProvider extends FileProvider {



}
