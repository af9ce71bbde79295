package com.melnetro.myenel.common.service.responses;

import java.util.List;
import java.util.Objects;

import xml.XmlElement;
import xml.XmlElementList;
import xml.XmlRoot;

@XmlRoot
public class VersionCheckResponse {

    @XmlElement(required = false)
    public String wsVersion;
    @XmlElement(required = false)
    public String version;

    @XmlElement(required = false)
    public String buildNumber;

    @XmlElementList(name = "BlockedList")
    public List<BlockedSection> blockedSections;

    /**
     * Only the first section named exactly FORCE_UPDATE decides. With no such section, no update
     * is forced.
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
