package Mivino;

import java.util.StringTokenizer;

// Une instruction "SiEtat"
class InstrSiEtat extends Instruction
{
  // L'id de la page pour laquelle on veut tester l'état
  private Id id;

  // L'état pour lequel on compare
  private String etat;

  // Faux si on teste si l'état de la page est différent
  private boolean vrai;
  


  // Constructeur 1: avec id null
  InstrSiEtat(String s, int l, boolean c)
  {
    etat=s;
    id=null;
    ligne=l;vrai=c;
  }

  
  // Constructeur 2: avec id
  InstrSiEtat(Id i, String s, int l, boolean c)
  {
    etat=s;
    id=i;
    ligne=l;vrai=c;
  }


  // Exécution
  public Reponse execute(Livre livre, Page page)
  {
    // On commence par récupérer la page correspondant à l'id
    Page p;
    if (id==null) 
      p=page;
    else
      p=livre.page(id);

    // A missing page quits the block whatever vrai is.
    if (p==null) return Reponse.QUITTE_BLOC;

    // A page with no state fails SiEtat and passes Si!Etat.
    if (p.etat()==null) {
	return (vrai?Reponse.QUITTE_BLOC:Reponse.OK);
    }
    
    boolean res=false;
    // etat may list several states separated by "/"; one case-insensitive match is enough, e.g.
    // "ouvert/ferme" matches "FERME".
    StringTokenizer tok=new StringTokenizer(etat,"/");
    while(tok.hasMoreTokens()) {
	String et=tok.nextToken();
	if (et.compareToIgnoreCase(p.etat())==0)
	    res=true;
    }
      
    // On compare avec l'état désiré
    if (res ^ vrai) return Reponse.QUITTE_BLOC;
    return Reponse.OK;
  }
  
  
  // Debug
  public boolean debug(Livre livre, Page page)
  {
    if (id==null) return true;
    return verifieId("SiEtat/Si!Etat",id,livre,ligne);
  }
}
