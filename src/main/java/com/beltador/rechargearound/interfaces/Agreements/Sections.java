/*
 * Wraps a Section array. The getter and setter use singular names for the plural field.
 */
package com.beltador.rechargearound.interfaces.Agreements;

import com.beltador.rechargearound.models.Section;

public class Sections {
    private Section[] sections;

    public Section[] getSection() {
        return sections;
    }

    public void setSection(Section[] section) {
        this.sections = section;
    }
}
