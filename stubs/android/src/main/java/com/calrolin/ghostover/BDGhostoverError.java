// Stand-in for the BDGhostover ad overlay SDK: the error of a request that got no ad.
package com.calrolin.ghostover;

public class BDGhostoverError {
}
