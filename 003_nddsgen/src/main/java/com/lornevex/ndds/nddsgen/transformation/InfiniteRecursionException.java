package com.lornevex.ndds.nddsgen.transformation;

/**
 * Thrown when a type is found to be infinitely recursive.
 */
class InfiniteRecursionException extends RuntimeException {


}
