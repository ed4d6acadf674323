/*
 * Passes a display mode number to the GUI when executed and always answers OK.
 */
package Mivino;

// Une instruction "Mode"
class InstrMode extends Instruction
{
  int mode;


  // Constructeur
  InstrMode(int m, int l)
  {
    mode=m;
    ligne=l;
  }


  // Exécution
  public Reponse execute(Livre livre, Page page)
  {
      Livrant.gui().defMode(mode);
      return Reponse.OK;
  }
  
  
  // Debug
  public boolean debug(Livre livre, Page page)
  {
      // Only 1 and 2 pass; any other value, such as 0 or 3, reports an error at the instruction's
      // line.
      if (mode<1 || mode>2) {
	  Erreur.erreur("Le mode doit être 1 ou 2",ligne);
	  return false;
      }
      return true;
  }
}
