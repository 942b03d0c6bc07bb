package me.enchant.util;

import java.util.TreeMap;

public class RomanNumerals {

	public static Integer parseSmallRoman(String text) {

		if (text.equals("I")) {
			return 1;
		}
		if (text.equals("II")) {
			return 2;
		}
		if (text.equals("III")) {
			return 3;
		}
		if (text.equals("IV")) {
			return 4;
		}
		if (text.equals("V")) {
			return 5;
		}
		return 0;
	}
	
	public static Integer romanToInt(String romanNumber) {
		int decimal = 0;
		int lastNumber = 0;
		String romanNumeral = romanNumber.toUpperCase();
		/* operation to be performed on upper cases even if user enters roman values in lower case chars */
		for (int x = romanNumeral.length() - 1; x >= 0; x--) {
			char convertToNumber = romanNumeral.charAt(x);

			switch (convertToNumber) {
			case 'M':
				decimal = applyNumeral(1000, lastNumber, decimal);
				lastNumber = 1000;
				break;
	 
			case 'D':
				decimal = applyNumeral(500, lastNumber, decimal);
				lastNumber = 500;
				break;
	 
			case 'C':
				decimal = applyNumeral(100, lastNumber, decimal);
				lastNumber = 100;
				break;
	 
			case 'L':
				decimal = applyNumeral(50, lastNumber, decimal);
				lastNumber = 50;
				break;
	 
			case 'X':
				decimal = applyNumeral(10, lastNumber, decimal);
				lastNumber = 10;
				break;
	 
			case 'V':
				decimal = applyNumeral(5, lastNumber, decimal);
				lastNumber = 5;
				break;
	 
			case 'I':
				decimal = applyNumeral(1, lastNumber, decimal);
				lastNumber = 1;
				break;
			}
		}
		return decimal;
	}
	
	private static final TreeMap<Integer, String> romanByValue = new TreeMap<>();
	
    static {
        romanByValue.put(1000, "M");
        romanByValue.put(900, "CM");
        romanByValue.put(500, "D");
        romanByValue.put(400, "CD");
        romanByValue.put(100, "C");
        romanByValue.put(90, "XC");
        romanByValue.put(50, "L");
        romanByValue.put(40, "XL");
        romanByValue.put(10, "X");
        romanByValue.put(9, "IX");
        romanByValue.put(5, "V");
        romanByValue.put(4, "IV");
        romanByValue.put(1, "I");
    }
	
    public static final String intToRoman(final int number) {
        // Greedy: 14 takes X from floorKey 10, then IV for the remaining 4, giving XIV. number
        // must be at least 1, since smaller values have no floor key.
        int floorValue = romanByValue.floorKey(number);
        if (number == floorValue) {
            return romanByValue.get(number);
        }

        return romanByValue.get(floorValue) + intToRoman(number - floorValue);
    }

	public static int applyNumeral(int value, int lastNumber, int total) {
		// Subtracts when a larger numeral lies to the right, and adds otherwise.
		if (lastNumber > value) {
			return total - value;
		} else {
			return total + value;
		}
	}
	

}
