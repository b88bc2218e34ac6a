/*
 * A FileProvider subclass that adds nothing to FileProvider's behaviour.
 */
package com.bravevex.sanjh;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {}
