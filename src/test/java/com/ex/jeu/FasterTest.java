package com.ex.jeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

public class FasterTest {

    @Test
    public void tracesTouchingCellsOnceEachAndSortsByScore() throws IOException {
        // c a t s / q q q q / ...: "act" needs c beside t, "tat" the t twice, "as" a beside s,
        // "a" is one letter and "cat's" is not a to z, so none of them counts.
        assertEquals(Arrays.asList("qa 11", "qt 11", "sq 11", "cats 6", "cat 5", "ac 4", "ca 4",
                        "ats 3", "at 2", "st 2", "ta 2", "ts 2"),
                Faster.jeuplus("catsqqqqqqqqqqqq", 2, ""));
    }

    @Test
    public void bonusesMultiplyLettersThenTheWordOnTheBestPath() throws IOException {
        // c a q q / a t q q / ...: "cat" runs through either a; the tripled one scores best.
        assertTrue(Faster.jeuplus("caqqatqqqqqqqqqq", 2, "l34").contains("cat 7"));
        assertTrue(Faster.jeuplus("caqqatqqqqqqqqqq", 2, "l20w25").contains("cat 16"));
        assertTrue(Faster.jeuplus("caqqatqqqqqqqqqq", 2, "w31w25").contains("cat 30"));
    }

    @Test
    public void accentsAreDroppedFromGridAndWordsInEachLanguage() throws IOException {
        assertTrue(Faster.jeuplus("étéqqqqqqqqqqqqq", 1, "").contains("ete 3"));
        assertTrue(Faster.jeuplus("añoqqqqqqqqqqqqq", 3, "").contains("ano 3"));
        assertTrue(Faster.jeuplus("überqqqqqqqqqqqq", 4, "").contains("uber 6"));
    }
}
