/*
 * Draws random integers in [min, max] without repeats until the range is used up, then starts
 * over.
 */
package com.garderio.wao.util;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class UniqueRandomNumber {
    private static Set<Integer> generatedNumbers = new HashSet<>();
    private static Random random = new Random();
    private static int lastGeneratedNumber;

    public static String getUniqueRandomNumber(int min, int max) {
        int range = max - min + 1;
        // The set is shared by every call whatever the bounds, so with min 1 and max 3 the fourth
        // call clears it; a max below min makes nextInt throw.
        if (generatedNumbers.size() >= range) {
            // 所有数字都已生成，清空重新生成
            generatedNumbers.clear();
        }

        int randomNumber;
        do {
            randomNumber = random.nextInt(range) + min;
        } while (generatedNumbers.contains(randomNumber));

        generatedNumbers.add(randomNumber);
        lastGeneratedNumber = randomNumber;
        return "" + randomNumber;
    }

    public static String getLastGeneratedNumber() {
        return "" + lastGeneratedNumber;
    }

}
