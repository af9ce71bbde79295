/*
 * Parses version details and a required BlockedList of sections from XML; all three version
 * strings are optional and may stay null.
 */
package com.melnetro.myenel.common.service.responses;

import java.util.List;
import java.util.Objects;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class VersionCheckResponse {

    @Element(required = false)
    public String wsVersion;
    @Element(required = false)
    public String version;

    @Element(required = false)
    public String buildNumber;

    @ElementList(name = "BlockedList")
    public List<BlockedSection> blockedSections;

    /**
     * Returns the blocked flag of the first section named FORCE_UPDATE and false when there is
     * none; later sections with that name are ignored. Objects.equals lets sections with a null
     * name be skipped without error.
     */
    public boolean shouldUpdateTheApp() {
        for (BlockedSection section : blockedSections) {
            if (Objects.equals(section.realmGet$name(), "FORCE_UPDATE")) {
                return section.realmGet$blocked();
            }
        }

        return false;
    }
}
