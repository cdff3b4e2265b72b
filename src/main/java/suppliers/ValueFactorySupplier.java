/*
 * Exposes ValueFactory's numbered factory methods through one java.util.function.Supplier type,
 * with a selector fixed at construction choosing the method. Every get call invokes the factory
 * method again. Whether results are shared between calls depends on ValueFactory.
 */
package suppliers;

import com.vendor.runtime.ValueFactory;

import java.util.function.Supplier;

// Supplier holder; switchingField selects which factory method provides the value.
public final class ValueFactorySupplier
implements Supplier {
  public final int switchingField;

  public ValueFactorySupplier(int n) {
    this.switchingField = n;
  }

  @Override
  public final Object get() {
    // Selector n maps to the factory one step past it: 0 gives createFirst, 1 gives createSecond,
    // and so on up to 14, which gives createFifteenth. Any value without a case, such as 15 or -1,
    // gives createSixteenth.
    switch (this.switchingField) {
      default: {
        return ValueFactory.createSixteenth();
      }
      case 14: {
        return ValueFactory.createFifteenth();
      }
      case 13: {
        return ValueFactory.createFourteenth();
      }
      case 12: {
        return ValueFactory.createThirteenth();
      }
      case 11: {
        return ValueFactory.createTwelfth();
      }
      case 10: {
        return ValueFactory.createEleventh();
      }
      case 9: {
        return ValueFactory.createTenth();
      }
      case 8: {
        return ValueFactory.createNinth();
      }
      case 7: {
        return ValueFactory.createEighth();
      }
      case 6: {
        return ValueFactory.createSeventh();
      }
      case 5: {
        return ValueFactory.createSixth();
      }
      case 4: {
        return ValueFactory.createFifth();
      }
      case 3: {
        return ValueFactory.createFourth();
      }
      case 2: {
        return ValueFactory.createThird();
      }
      case 1: {
        return ValueFactory.createSecond();
      }
      case 0: 
    }
    return ValueFactory.createFirst();
  }
}
