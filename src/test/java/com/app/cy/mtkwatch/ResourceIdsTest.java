package com.app.cy.mtkwatch;

import static org.junit.Assert.assertEquals;

import com.app.cy.common.main.sport.SportIcons;

import org.junit.Test;

/** The ids the code holds as numbers are the ones aapt gives the resources. */
public class ResourceIdsTest {
    @Test
    public void pinnedIdsMatchTheGeneratedR() throws Exception {
        assertEquals(com.app.diff.patch.R.string.gaodeKey, R.string.gaodeKey);
        for (int i = 0; i < SportIcons.newSportModeIcons.length; i++) {
            assertEquals("icon " + i, SportIcons.newSportModeIcons[i], R.mipmap.class.getField("ic_sport_mode_" + i).getInt(null));
        }
    }
}
