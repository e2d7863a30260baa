package com.lorvotor.system;

/**
*
* Represents a pseudo-random number generator, which is a device that produces a sequence of numbers that meet certain statistical requirements for randomness.
*/
public class Random {

   public int next(int maxValue) {
        // Math.random is in [0,1), so maxValue 10 gives [0,10) truncated, which is 0 through 9.
        return (int)(nextDouble() * maxValue);
    }

    public int next(int minValue, int maxValue) {
        // For example, min 5 and max 10 give 5 through 9.
        return minValue + (int)(nextDouble() * (maxValue - minValue));
    }

    public double nextDouble() {
        return Math.random();
    }
}
