package com.bravevex.sanjh;

/**
 * Downloads the military verification report by UID into the app's download folder and opens it
 * in a PDF viewer: Civil_Layout with the military layout, title, file name and links.
 */
public class Military_Layout extends Civil_Layout {

    public Military_Layout() {
        super(R.layout.military_layout, R.string.download_mvr, R.id.militaryuid, R.id.militarySubmitBtn,
                "-MILITARY.pdf", Api_Links.military_file, Api_Links.military_filestatus);
    }
}
