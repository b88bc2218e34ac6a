package com.bravevex.sanjh.ConfigFiles;

// Backported desugaring utilities. Do not edit.
//
// This file has been injected automatically during desugaring.
//
public final class FileStorageHelper$$ExternalSyntheticBackport0 {
}
