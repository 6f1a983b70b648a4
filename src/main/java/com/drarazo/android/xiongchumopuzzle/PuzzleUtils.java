package com.drarazo.android.xiongchumopuzzle;

import java.util.Random;

public class PuzzleUtils {
  
	public static int[] generateSolvableNumbers(int r, int c) {
		// Starts from the solved board and moves the blank (0) at random,
		// so the resulting order is always solvable.

		int[] result = new int[r * c];
		int[][] temp = new int[r][c];

		for (int i = 0; i < result.length; i++) {
			// Solved order is 1 to n-1 with the blank 0 in the last cell. For 3x3 that is 1 2 3 /
			// 4 5 6 / 7 8 0.
			temp[i / c][i % c] = (i + 1) % result.length;
		}

		Random rand = new Random();
		int zi = r - 1; // 空格的index
		int zj = c - 1;
		// 1000 random attempts. Moves that would leave the board are skipped, so fewer slides
		// actually happen.
		for (int i = 0; i < 1000; i++) {
			int dir = rand.nextInt(4);
			switch (dir) {
			case 0: // move up
				if (zi > 0) {
					swap(temp, zi - 1, zj, zi, zj);
					zi--;
				}
				break;
			case 1: // move down
				if (zi < r - 1) {
					swap(temp, zi + 1, zj, zi, zj);
					zi++;
				}
				break;
			case 2: // move left
				if (zj > 0) {
					swap(temp, zi, zj - 1, zi, zj);
					zj--;
				}
				break;
			case 3: // move right
				if (zj < c - 1) {
					swap(temp, zi, zj + 1, zi, zj);
					zj++;
				}
				break;
			}
			// result is rewritten after every attempt; only the final copy is returned.
			for (int j = 0; j < result.length; j++) {
				result[j] = temp[j / c][j % c];
			}

		}

		return result;
	}

	private static void swap(int[][] board, int i1, int j1, int i2, int j2) {
		int temp = board[i1][j1];
		board[i1][j1] = board[i2][j2];
		board[i2][j2] = temp;
	}

	public static void main(String[] args) {
		generateSolvableNumbers(3, 4);
	}

}
