package com.dramerex.lib_coremodel.share;

/** What a share sends: PIC_TEXT is a web page card with title, text and picture. */
public enum ShareType {
    PIC_TEXT
}
