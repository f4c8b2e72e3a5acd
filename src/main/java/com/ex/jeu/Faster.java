package com.ex.jeu;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the words of a language's word list that can be traced through touching cells of the 4x4
 * grid, each cell used at most once, and scores them with the language's letter values and the
 * grid's bonuses.
 */
public class Faster {

    /** Word lists on the class path, in the order of the languages 1 to 4 (MainActivity.dialog). */
    private static final String[] LISTES = {"french", "american-english", "spanish", "ngerman"};

    /** Letter values from a to z, one row a language, in the same order. */
    private static final int[][] VALEURS = {
            {1, 3, 3, 2, 1, 4, 2, 4, 1, 8, 10, 1, 2, 1, 1, 3, 8, 1, 1, 1, 1, 4, 10, 10, 10, 10},
            {1, 3, 3, 2, 1, 4, 2, 4, 1, 8, 5, 1, 3, 1, 1, 3, 10, 1, 1, 1, 1, 4, 4, 8, 4, 10},
            {1, 3, 3, 2, 1, 4, 2, 4, 1, 8, 8, 1, 3, 1, 1, 3, 5, 1, 1, 1, 1, 4, 8, 8, 4, 10},
            {1, 3, 4, 1, 1, 4, 2, 2, 1, 6, 4, 2, 3, 1, 2, 4, 10, 1, 1, 1, 1, 6, 3, 8, 10, 3}
    };

    /** One bonus: l (letter) or w (word), the multiplier, then the cell index. */
    private static final Pattern BONUS = Pattern.compile("([lw])([23])(\\d+)");

    /** Words that count: two letters or more, a to z only, once normalised. */
    private static final Pattern MOT = Pattern.compile("[a-z]{2,}");

    private static final Pattern ACCENTS = Pattern.compile("\\p{M}");

    private Faster() {
    }

    /**
     * @param lettres the 16 letters row by row: cell i is row i/4, column i%4
     * @param langue  1 French, 2 English, 3 Spanish, 4 German
     * @param bonus   as MainActivity.sendMessage builds it, such as "l25w312", or ""
     * @return each word found as "word score", best score first, ties in alphabetical order
     */
    static ArrayList<String> jeuplus(String lettres, int langue, String bonus) throws IOException {
        String grille = normalise(lettres);
        int[] lettre = new int[grille.length()];
        int[] mot = new int[grille.length()];
        Arrays.fill(lettre, 1);
        Arrays.fill(mot, 1);
        Matcher m = BONUS.matcher(bonus);
        while (m.find()) {
            int cellule = Integer.parseInt(m.group(3));
            int facteur = m.group(2).charAt(0) - '0';
            if (m.group(1).equals("l"))
                lettre[cellule] = facteur;
            else
                mot[cellule] = facteur;
        }
        int[] valeurs = VALEURS[langue - 1];
        Map<String, Integer> trouves = new HashMap<>();
        String liste = "/dict/" + LISTES[langue - 1];
        InputStream in = Faster.class.getResourceAsStream(liste);
        if (in == null)
            throw new FileNotFoundException(liste);
        boolean[] utilise = new boolean[grille.length()];
        try (BufferedReader lecteur = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String ligne;
            while ((ligne = lecteur.readLine()) != null) {
                String w = normalise(ligne.trim());
                if (!MOT.matcher(w).matches() || trouves.containsKey(w))
                    continue;
                int meilleur = -1;
                for (int i = 0; i < grille.length(); i++)
                    meilleur = Math.max(meilleur, trace(grille, w, 0, i, utilise, valeurs, lettre, mot, 0, 1));
                if (meilleur >= 0)
                    trouves.put(w, meilleur);
            }
        }
        ArrayList<Map.Entry<String, Integer>> tri = new ArrayList<>(trouves.entrySet());
        tri.sort(Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()));
        ArrayList<String> resultat = new ArrayList<>();
        for (Map.Entry<String, Integer> e : tri)
            resultat.add(e.getKey() + " " + e.getValue());
        return resultat;
    }

    /** Lower-cases and removes accents: é to e, ñ to n, ü to u. */
    private static String normalise(String s) {
        return ACCENTS.matcher(Normalizer.normalize(s.toLowerCase(Locale.ROOT), Normalizer.Form.NFD)).replaceAll("");
    }

    /**
     * Best score of the word's letters from index k on, traced from cell c with the cells in
     * utilise taken, given the letter sum and word multiplier so far; -1 where it can't be traced.
     */
    private static int trace(String grille, String w, int k, int c, boolean[] utilise, int[] valeurs,
                             int[] lettre, int[] mot, int somme, int multiple) {
        if (utilise[c] || grille.charAt(c) != w.charAt(k))
            return -1;
        somme += valeurs[w.charAt(k) - 'a'] * lettre[c];
        multiple *= mot[c];
        if (k == w.length() - 1)
            return somme * multiple;
        utilise[c] = true;
        int meilleur = -1;
        for (int voisin = 0; voisin < grille.length(); voisin++) {
            if (voisin != c && Math.abs(voisin / 4 - c / 4) <= 1 && Math.abs(voisin % 4 - c % 4) <= 1)
                meilleur = Math.max(meilleur, trace(grille, w, k + 1, voisin, utilise, valeurs, lettre, mot, somme, multiple));
        }
        utilise[c] = false;
        return meilleur;
    }
}
